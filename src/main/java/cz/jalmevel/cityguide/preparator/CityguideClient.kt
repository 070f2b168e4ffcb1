/*
 * Declares the login and registration calls as a Retrofit interface that sends each field as a
 * multipart part and parses the reply with Gson; calls return LiveData of ApiResponse through
 * LiveDataCallAdapterFactory.
 */
package cz.jalmevel.cityguide.preparator

import androidx.lifecycle.LiveData
import cz.jalmevel.cityguide.config.config
import cz.jalmevel.et_kutils.network.api.ApiResponse
import cz.jalmevel.et_kutils.network.api.LiveDataCallAdapterFactory
import okhttp3.RequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

object CityguideClient {

    interface Api {
        @Multipart
        @POST("login")
        fun login(@Part("email") email: RequestBody, @Part("password") password: RequestBody): LiveData<ApiResponse<UserInfo>>

        @Multipart
        @POST("registration")
        fun registration(@Part("email") email: RequestBody, @Part("password") password: RequestBody, @Part("name") name: RequestBody,
                         @Part("lastName") lastName: RequestBody, @Part("phone") phone: RequestBody): LiveData<ApiResponse<UserInfo>>
    }

    /**
     * A getter, so each read builds a new client from the current config.clientBaseUrl; Retrofit
     * requires that URL to end in / and resolves "login" against it.
     */
    val jsonInstance: Api get() = Retrofit.Builder()
        .baseUrl(config.clientBaseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(LiveDataCallAdapterFactory())
        .build()
        .create(Api::class.java)
}
