/*
 * Fetches the ad configuration once in onCreate, copies its parts into the static fields of Const,
 * and only then attaches a MoviesAdapter, which builds its rows from that shared state. The
 * request is asynchronous and its callback runs on the UI thread. The list therefore has no
 * adapter until a reply has been parsed, and it gets none after any failure.
 */
package com.veltador.saxhdvideo;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltador.saxhdvideo.SE.Model.APIInterface;
import com.veltador.saxhdvideo.SE.Model.Const;
import com.veltador.saxhdvideo.SE.Model.MainAd;
import com.veltador.saxhdvideo.SE.Model.MoviesAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Launcher: loads the ad configuration from the ad web service at R.string.base_url into Const,
 * then lists the promoted apps with MoviesAdapter.
 */
public class MainActivity extends Activity {
    /**
     * Package-private so the tests can read the adapter and the laid-out rows.
     */
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        APIInterface apiInterface = new Retrofit.Builder()
                .baseUrl(getString(R.string.base_url))
                .addConverterFactory(GsonConverterFactory.create())
                // Off a device Retrofit calls back on OkHttp's thread; the views want the main one.
                .callbackExecutor(this::runOnUiThread)
                .build()
                .create(APIInterface.class);
        apiInterface.doGetListResources().enqueue(new Callback<MainAd>() {
            @Override
            public void onResponse(Call<MainAd> call, Response<MainAd> response) {
                // Retrofit gives a null body for a non-2xx status, so that case goes to onFailure
                // with the status code and ends there.
                MainAd mainAd = response.body();
                if (mainAd == null) {
                    onFailure(call, new Exception("HTTP " + response.code()));
                    return;
                }
                // A list missing from the reply leaves the earlier Const value in place instead of
                // writing null.
                if (mainAd.getCrossPlatformData() != null) {
                    Const.crossPlatformData = mainAd.getCrossPlatformData();
                }
                if (mainAd.getAccountwiseApp() != null) {
                    Const.accountwiseApps = mainAd.getAccountwiseApp();
                }
                Const.yes_no = mainAd.getAdsShowFlag();
                // Created only after Const is written, because the adapter reads its rows from
                // there; the tests show the second argument capping the rows only for the exact
                // string "3".
                recyclerView.setAdapter(new MoviesAdapter(MainActivity.this, "all"));
            }

            @Override
            public void onFailure(Call<MainAd> call, Throwable t) {
                Log.e("MainActivity", "Ad configuration not loaded", t);
            }
        });
    }
}
