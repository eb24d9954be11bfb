/*
 * Wraps a Retrofit callback so that each finished call ends in one of two abstract hooks:
 * onSuccess with a non-null body, or the no-argument onFailure after a short toast. A cancelled
 * call is the one case that is only logged and reaches neither hook.
 */
package com.dralezo.digisalon.data.api;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class DigiCallback<T> implements Callback<T> {

    private static final String TAG = DigiCallback.class.getSimpleName();
    /**
     * Used only for toasts; Retrofit on Android delivers callbacks on the main thread by default,
     * where a Toast can be shown.
     */
    private Context context;

    public DigiCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Any status outside 200–299, such as 404 or 500, lands here and shows the same
        // server-error text.
        if (!response.isSuccessful()) {
            Toast.makeText(context, "The Server Encountered an Internal Error.", Toast.LENGTH_SHORT).show();
            onFailure();
            return;
        }

        if (response.body() == null) {
            Toast.makeText(context, "Oops, No Data Found!", Toast.LENGTH_SHORT).show();
            onFailure();
            return;
        }

        onSuccess(response.body());
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure();

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Cancellation runs neither abstract hook, so a caller that cancels must reset its own
        // loading state.
        if (call.isCanceled()) {
            Log.d(TAG, "onFailure: call cancelled");
            return;
        }

        if (t instanceof NoConnectivityException) {
            Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            t.printStackTrace();
            Toast.makeText(context, "We are unable to connect with the server. Please try again later.", Toast.LENGTH_SHORT).show();
        }

        onFailure();
    }
}
