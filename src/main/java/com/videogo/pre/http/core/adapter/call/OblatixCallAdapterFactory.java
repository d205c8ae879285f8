package com.videogo.pre.http.core.adapter.call;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

import unnamed.ApiCall;
import unnamed.CallWrapper;
import unnamed.OblatixResult;

/**
 * Adapts only ApiCall return types; returning null for any other type lets Retrofit try the next
 * registered factory.
 */
public final class OblatixCallAdapterFactory extends CallAdapter.Factory {

    public static final CallAdapter.Factory INSTANCE = new OblatixCallAdapterFactory();

    @Override
    public final CallAdapter<?> get(final Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != ApiCall.class) {
            return null;
        }
        // A raw ApiCall without a type argument is rejected, because the response body type
        // cannot be known.
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("Call return type must be parameterized as Call<Foo> or Call<? extends Foo>");
        }
        final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);

        return new CallAdapter() {

            @Override
            public final Type responseType() {
                return responseType;
            }

            @Override
            public final Object adapt(Call call) {
                // Wraps the Retrofit call in three layers, CallWrapper inside OblatixResult inside
                // ApiCall, so the service method returns an ApiCall.
                return new ApiCall<>(new OblatixResult<>(new CallWrapper<>(call)));
            }
        };
    }
}
