/*
 * Shows a splash image, fetches this site's advertisement in parallel and, once the splash delay
 * ends, either shows the ad for a while or ends at once. The hosting activity is taken as the
 * OnSplashListener in onAttach and is told when the sequence starts and ends. A main-looper
 * Handler runs both timed steps: the splash delay and the ad display time. Any failed ad request
 * ends the sequence at once. onDetach clears every pending timer and the listener, so nothing
 * fires after the fragment leaves its activity.
 */
package com.sohu.kuaizhan.wrapper.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sohu.kuaizhan.wrapper.KZApplication;
import com.sohu.kuaizhan.wrapper.R;
import com.sohu.kuaizhan.wrapper.sdk.ResultCallback;
import com.sohu.kuaizhan.wrapper.sdk.api.FSApi;
import com.sohu.kuaizhan.wrapper.sdk.model.Advertise;
import com.sohu.kuaizhan.wrapper.sdk.service.ApplicationService;
import com.squareup.picasso.Picasso;

import retrofit.Call;

public class SplashAndAdsFragment extends BaseFragment {

    /**
     * Milliseconds the splash image stays up before deciding whether to show an ad.
     */
    private static final long SPLASH_DURATION = 2000;

    /**
     * Milliseconds an ad stays up, so splash plus ad lasts at most about 2000 + 4000 = 6000 ms.
     */
    private static final long ADS_DURATION = 4000;

    // UI控件
    private ImageView mIvContentPic;

    // 专用Handler
    private Handler mMainHandler;

    private OnSplashListener mListener;

    /**
     * Filled only by a successful ad request; read once when the splash delay ends, so a response
     * arriving later is never shown.
     */
    Advertise mAdvertise;

    public static SplashAndAdsFragment newInstance() {
        SplashAndAdsFragment fragment = new SplashAndAdsFragment();
        return fragment;
    }

    public SplashAndAdsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_splash_and_ads, container, false);
        // The bundled splash drawable is set first; doShowAds later loads the ad image into this
        // same view.
        mIvContentPic = root.findViewById(R.id.splash_and_ads);
        mIvContentPic.setImageResource(R.drawable.splash);
        // mListener and mMainHandler are set in onAttach, which runs before onCreateView.
        mListener.onSplashAndAdsStart();
        getAdsInfo();
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("advertise", "run");
                if (mAdvertise != null) {
                    doShowAds(mAdvertise);
                } else {
                    endAdsAndSplash();
                }
            }
        }, SPLASH_DURATION);

        return root;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mMainHandler = new Handler(Looper.getMainLooper());
        try {
            mListener = (OnSplashListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the splash timer and endTask alike; with mListener null, endAdsAndSplash then does
        // nothing.
        mMainHandler.removeCallbacksAndMessages(null);
        mMainHandler = null;
        mListener = null;
    }

    /**
     * Every failure callback ends the sequence right away instead of waiting out the splash delay.
     */
    private void getAdsInfo() {
        ApplicationService adService = FSApi.getHttpClient().getService(ApplicationService.class);
        Call<Advertise> adCall =
                adService.getAdvertise(KZApplication.getInstance().getSiteId());
        adCall.enqueue(new ResultCallback<Advertise>() {
            @Override
            public void onSuccess(Advertise data) {
                mAdvertise = data;
            }

            @Override
            public void onFailure(Throwable t) {
                endAdsAndSplash();
            }

            @Override
            protected void onNetworkFailure(NetworkFailure f) {
                endAdsAndSplash();
            }

            @Override
            protected void onRequestFailure(RequestFailure f) {
                endAdsAndSplash();
            }

            @Override
            protected void onInterfaceFailure(InterfaceFailure f) {
                endAdsAndSplash();
            }
        });
    }

    public interface OnSplashListener {
        void onSplashAndAdsStart();
        void onSplashAndAdsEnd();
    }

    public Runnable endTask = new Runnable() {
        @Override
        public void run() {
            endAdsAndSplash();
        }
    };

    public void endAdsAndSplash() {
        if (mListener != null) {
            mListener.onSplashAndAdsEnd();
        }
    }

    private void doShowAds(Advertise advertise) {
        // Guards the case where the fragment was detached before the timer or callback got here.
        if (mMainHandler == null || mListener == null) {
            endAdsAndSplash();
            return;
        }
        long curTime = System.currentTimeMillis();
        // The ad is skipped without a URL or outside [startTime, endTime] in epoch millis, bounds
        // inclusive; e.g. startTime 1000, endTime 5000, now 5001 skips it.
        if (advertise == null || TextUtils.isEmpty(advertise.adUrl)
                || curTime < advertise.startTime || curTime > advertise.endTime) {
            // 无广告信息，跳过广告
            endAdsAndSplash();
        } else {
            // 显示广告
            if (mIvContentPic != null) {
                // Picasso loads the image asynchronously and replaces the splash drawable when it
                // arrives.
                Picasso.with(getActivity())
                        .load(advertise.adUrl)
                        .into(mIvContentPic);
            }
            // 延时后结束广告和Splash
            mMainHandler.postDelayed(endTask, ADS_DURATION);
        }
    }

}
