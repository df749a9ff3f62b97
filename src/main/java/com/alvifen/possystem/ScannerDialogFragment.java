/*
 * Shows a camera barcode scanner inside a dialog and passes the first decoded text to the hosting
 * activity through OnScannerListener. onAttach takes the host as the listener. onCreateView wires
 * the views, hides the torch button when the device has no flash, and starts a single decode.
 * onResume sizes the window and restarts the camera, and onPause stops it. When a code is read,
 * the callback optionally beeps, forwards the text and dismisses the dialog. The torch button
 * flips the torch, and the onTorchOn/onTorchOff callbacks update its icon.
 */
package com.alvifen.possystem;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.BeepManager;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.util.List;

public class ScannerDialogFragment extends DialogFragment implements DecoratedBarcodeView.TorchListener{
    public DecoratedBarcodeView barcodeView;
    public BeepManager beepManager;
    public OnScannerListener onScannerListener;
    public PrefManager prefManager;
    public ImageButton switchFlashlight;
    /**
     * Tracks the torch state this fragment last asked for, not a state reported by the camera; it
     * starts false, so the first tap turns the torch on.
     */
    public boolean isFlashOpen = false;

    public ScannerDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Fires for the one result requested by decodeSingle: it beeps only when the scanner-beep
     * preference is on, hands the raw text to the host, then closes the dialog.
     */
    public BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            if (prefManager.getScannerBip()) {
                beepManager.playBeepSoundAndVibrate();
            }
            String data = result.getText();
            onScannerListener.onDataArrive(data);
            getDialog().dismiss();
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };

    public interface OnScannerListener{
        void onDataArrive(String data);
    }

    @Override
    public void onPause() {
        super.onPause();
        // pauseAndWait blocks until the camera is released, so a later resume can open it again.
        barcodeView.pauseAndWait();
    }

    @Override
    public void onResume() {
        super.onResume();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Sizes the dialog to the screen minus fixed pixel margins; on a 1080x1920 screen the
        // window becomes 980x1320.
        getDialog().getWindow().setLayout(displayMetrics.widthPixels - 100, displayMetrics.heightPixels - 600);
        barcodeView.resume();
    }

    private boolean hasFlash() {
        return getActivity().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA_FLASH);
    }

    /**
     * Stores the title in the fragment arguments under the key "title", so it is restored along
     * with the fragment.
     */
    public static ScannerDialogFragment newInstance(String title) {
        ScannerDialogFragment fragment = new ScannerDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        Activity a = null;
        if (context instanceof Activity)
            a = (Activity) context;

        // The host activity has to implement OnScannerListener, because barcodeResult calls it
        // directly.
        onScannerListener = (OnScannerListener) a;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_fragment_scanner, container, false);

        barcodeView = v.findViewById(R.id.scannerDialogBarcode);
        switchFlashlight = v.findViewById(R.id.scannerDialogSwitchTorch);
        barcodeView.setTorchListener(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            barcodeView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }

        // Hides the library's status text over the camera preview.
        barcodeView.getStatusView().setVisibility(View.INVISIBLE);
        beepManager = new BeepManager(getActivity());
        prefManager = new PrefManager(getContext());

        // The torch button is removed when the package manager reports no camera flash feature.
        if (!hasFlash()) switchFlashlight.setVisibility(View.GONE);

        switchFlashlight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The barcode view switches the torch, then calls onTorchOn or onTorchOff, which
                // swap the icon; ic_flash_off is shown while isFlashOpen is true.
                if (!isFlashOpen) {
                    barcodeView.setTorchOn();
                    isFlashOpen = true;
                } else {
                    barcodeView.setTorchOff();
                    isFlashOpen = false;
                }
            }
        });

        // decodeSingle delivers one result and then stops decoding, so each dialog returns at most
        // one barcode.
        barcodeView.decodeSingle(callback);

        return v;
    }

    @Override
    public void onTorchOff() {
        switchFlashlight.setBackgroundResource(R.drawable.ic_flash_on);
    }

    @Override
    public void onTorchOn() {
        switchFlashlight.setBackgroundResource(R.drawable.ic_flash_off);
    }
}
