// Stand-in for et_kutils, the maker's helper library, which is not available here.
package cz.jalmevel.et_kutils.network.api

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

sealed class ApiResponse<out T>

class ApiSuccessResponse<T>(val body: T) : ApiResponse<T>()

class ApiErrorResponse(val errorMessage: String) : ApiResponse<Nothing>()

/** Lets a Retrofit API method return LiveData<ApiResponse<T>>: the call's answer, or its error message. */
class LiveDataCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != LiveData::class.java) return null
        val bodyType = getParameterUpperBound(0, getParameterUpperBound(0, returnType as ParameterizedType) as ParameterizedType)
        return object : CallAdapter<Any, LiveData<ApiResponse<Any>>> {
            override fun responseType() = bodyType

            override fun adapt(call: Call<Any>) = MutableLiveData<ApiResponse<Any>>().also { data ->
                call.enqueue(object : Callback<Any> {
                    override fun onResponse(call: Call<Any>, response: Response<Any>) = data.postValue(
                        if (response.isSuccessful) ApiSuccessResponse(response.body()!!)
                        else ApiErrorResponse(response.errorBody()?.string() ?: response.message()))

                    override fun onFailure(call: Call<Any>, t: Throwable) = data.postValue(ApiErrorResponse(t.message ?: t.toString()))
                })
            }
        }
    }
}
