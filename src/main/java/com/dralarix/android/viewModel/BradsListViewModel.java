/*
 * Wraps one LiveData of the brand list. Observers subscribe through getBradsListObserver, and each
 * makeApiCall enqueues a fresh request whose result replaces the value. postValue works from any
 * thread. Observers must handle null.
 */
package com.dralarix.android.viewModel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dralarix.android.Api.ApiClient;
import com.dralarix.android.model.BradsListRespons;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the brand list. makeApiCall posts the server's list, or null when the request fails or
 * the server refuses it.
 */
public class BradsListViewModel extends ViewModel {

    /**
     * Created once in the constructor, so the object returned to observers stays the same across
     * calls.
     */
    private MutableLiveData<List<BradsListRespons>> bradsList;

    public BradsListViewModel() {
        bradsList = new MutableLiveData<>();
    }

    public MutableLiveData<List<BradsListRespons>> getBradsListObserver() {
        return bradsList;
    }

    public void makeApiCall() {
        ApiClient.getPostServices().getBradsList().enqueue(new Callback<List<BradsListRespons>>() {
            @Override
            public void onResponse(Call<List<BradsListRespons>> call, Response<List<BradsListRespons>> response) {
                if (response.isSuccessful()) {
                    bradsList.postValue(response.body());
                } else {
                    bradsList.postValue(null);
                }
            }

            @Override
            public void onFailure(Call<List<BradsListRespons>> call, Throwable t) {
                bradsList.postValue(null);
            }
        });
    }
}
