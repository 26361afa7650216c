package app.network

import app.util.UnsafeHttpClient
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object ApiClient {
    val loggingInterceptor = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.BODY
    }

    fun createApiService(): ApiService? {
        val client = if ("http://backend.example/Api/v1/".startsWith("https")) {
            UnsafeHttpClient.createHttpClient()
        } else {
            createHttpClient()
        }

        return Retrofit.Builder()
            .baseUrl("http://backend.example/Api/v1/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }

    fun createRetrofit(baseUrl: String?): Retrofit {
        val url = baseUrl ?: ""
        val client = if (url.startsWith("https")) {
            UnsafeHttpClient.createHttpClient()
        } else {
            createHttpClient()
        }

        return Retrofit.Builder()
            .baseUrl(url)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    fun createHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(1, TimeUnit.MINUTES)
            .readTimeout(1, TimeUnit.MINUTES)
            .addInterceptor(loggingInterceptor)
            .build()
    }
}
