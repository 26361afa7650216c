package app.repository

suspend fun AppRepository.getParentalControlCategory(categoryId: String, isHentai: Boolean): ParentalControlCatModel? {
    return parentDatabase.getParentalCategory(categoryId, isHentai)
}
