/*
 * Mix screen that submits a chosen coupon and its slave id list once the phone is shaken or the
 * mix button is tapped. Both paths reach onShake, which stops the shake detector and fires a type
 * 3013 request with the arguments set by newInstance. The result shows an alert. An API0001 code
 * also vibrates and loads a sound, and confirming that alert runs onClick, which opens an eCoupon
 * fragment. Any other code pops back. The detector starts in onResume and stops in onPause and
 * onShake.
 */
package app.shop;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.ReturnCode;
import com.torlanix.shop.s000813.R;

public final class ECouponShakeFragment extends BaseFragment implements ShakeDetector.OnShakeListener, DialogInterface.OnClickListener
{
    ShakeDetector shakeDetector;
    private SoundEffectPlayer soundPlayer;

    /**
     * onShake reads these same argument keys. slaveIdList is the comma-joined id string built by
     * submitMixCoupons.
     */
    public static ECouponShakeFragment newInstance(int ecouponId, String slaveIdList)
    {
        ECouponShakeFragment newInstance = new ECouponShakeFragment();
        Bundle args = new Bundle();
        args.putInt("ecouponshakefragment.ecouponId", ecouponId);
        args.putString("ecouponshakefragment.slave.Id.list", slaveIdList);
        newInstance.setArguments(args);
        return newInstance;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Sets this fragment as the shake listener before onResume starts detection.
        this.shakeDetector = ShakeDetector.newInstance();
        this.shakeDetector.shakeListener = this;
        this.soundPlayer = new SoundEffectPlayer();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.ecoupon_shake_layout, container, false);
        v.findViewById(R.id.ecoupon_mix_btn).setOnClickListener(new MixButtonClickListener(this));
        return v;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        UiUtils.setActionBarTitleRes(getSherlockActivity().getSupportActionBar(), getSherlockActivity(), false, R.string.ecoupon_mixpage);
    }

    @Override
    public final void onRequestFinished(Request request, Bundle resultData)
    {
        // Ignores results of requests this fragment no longer tracks, and removes the handled
        // request so a repeated callback is skipped.
        if (this.requestList.contains(request)) {
            getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);
            this.requestList.remove(request);
            switch (request.getRequestType()) {
                case 3013:
                    ReturnCode returnCode = (ReturnCode) resultData.get("com.torlanix.extra.mix.member");
                    UiUtils.checkCallerStack("returnCode " + returnCode.Data);
                    if (returnCode.ReturnCode.equals(ReturnCodeEnum.API0001.toString())) {
                        ((Vibrator) this.getActivity().getApplication().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(1000);
                        SoundEffectPlayer soundEffectPlayer = this.soundPlayer;
                        // Loads the sound into the pool with priority 1.
                        soundEffectPlayer.soundPool.load(getActivity(), R.raw.wawo, 1);
                        // This fragment is the dialog listener, so its onClick runs when the
                        // success alert is confirmed.
                        AlertDialogHelper.showAlertDialog(getActivity(), returnCode.Message, "", null, null, this, null);
                        return;
                    } else {
                        // Any other code shows the server message, and its button leaves the
                        // screen through PopBackClickListener.
                        AlertDialogHelper.showAlertDialog(this.getActivity(), this.getString(R.string.ecoupon_mix_dialog_title), returnCode.Message, null, null, new PopBackClickListener(this), null);
                        return;
                    }
            }
        }
    }

    @Override
    public final void onStart()
    {
        super.onStart();
        UrlRouter.sendScreenViewWithCustomData("\u6416\u4e00\u6416\u5408\u6210");
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        this.shakeDetector.start(getActivity());
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        // Unregisters only when registered, then clears the sensor references so a later pause
        // skips the unregister.
        ShakeDetector shakeDetector = this.shakeDetector;
        if (shakeDetector.sensorManager != null)
        {
            shakeDetector.sensorManager.unregisterListener(shakeDetector);
        }
        shakeDetector.sensorManager = null;
        shakeDetector.accelerometer = null;
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        SoundEffectPlayer soundEffectPlayer = this.soundPlayer;
        // Released once here and then nulled.
        soundEffectPlayer.soundPool.release();
        soundEffectPlayer.soundPool = null;
    }

    @Override
    public final void onShake()
    {
        // Stops detection first so that one shake fires one request. Detection stays off until the
        // next onResume.
        ShakeDetector shakeDetector = this.shakeDetector;
        if (shakeDetector.sensorManager != null)
        {
            shakeDetector.sensorManager.unregisterListener(shakeDetector);
        }
        shakeDetector.sensorManager = null;
        shakeDetector.accelerometer = null;
        fireRequest(UrlRouter.buildRequest(3013, "com.ecoupon.ecoupon.id", this.getArguments().getInt("ecouponshakefragment.ecouponId"), "com.ecoupon.slaveid.liststring", this.getArguments().getString("ecouponshakefragment.slave.Id.list")));
    }

    @Override
    public final void onNetworkFailed(Request request)
    {
        super.onNetworkFailed(request);
        // On network failure, offers two choices, each handled by its own listener.
        AlertDialogHelper.showAlertDialog(getActivity(), getString(R.string.ecoupon_mix_dialog_fail), "", getString(R.string.ecoupon_keyin_dialog_ok), getString(android.R.string.cancel), new EcouponShakeListener(this), new MarketRedirectListener(this));
    }

   @Override
   public final void onClick(DialogInterface dialog, int which)
   {
       // Navigates to the eCoupon fragment from DialogFactory once the success alert is confirmed.
       FragmentActivity activity = this.getActivity();
       FragmentNavigator navigator = new FragmentNavigator(getActivity());
       navigator.fragment = DialogFactory.createEcouponFragment(1, false);
       UiUtils.executeTransaction(activity, navigator);
   }
}
