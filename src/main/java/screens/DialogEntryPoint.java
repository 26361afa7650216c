package screens;

import live.category.LiveCategoryDialogFragment;

/** Injects the members of a {@link LiveCategoryDialogFragment}. */
public interface DialogEntryPoint {
    void injectLiveCategory(LiveCategoryDialogFragment liveCategoryDialogFragment);
}
