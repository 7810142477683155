/*
 * Retrofit endpoint: one fixed GET request whose JSON response Gson deserializes into a MainAd.
 */
package com.veltador.saxhdvideo.SE.Model;

import retrofit2.Call;
import retrofit2.http.GET;

public interface APIInterface {
    @GET("prelax_sdk/Web-services/Displayrecord.php?PackageName=com.veltador.saxhdvideo&&DAId=118")
    Call<MainAd> doGetListResources();
}
