package com.garsaro.androidgoodtorch;

import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

/**
 * Drives the flash LED through the Camera API. The LED is lit by setting torch mode and then
 * running the preview.
 */
public class TorchFragment extends Fragment {

    protected Camera camera;// Camera object for the flash

    protected boolean hasFlash =false;
    /**
     * Starts true so the torch comes on as soon as the page is first shown on a device with a
     * flash.
     */
    protected boolean torchOn=true;

    /**
     * Taken from the open camera and edited in place. It is only set once a camera has been
     * opened.
     */
    protected Camera.Parameters cameraParameters;

    ImageButton flashButton;


    public TorchFragment(){
        camera=null;
    }

    /*
    Method to open the camera
     */
    public void openCamera(){
        // While a camera is held, a second call keeps the existing handle instead of opening
        // another.
        if(camera==null) { //only allow one camera to be opened at a time
            try {
                camera = Camera.open();
                cameraParameters=camera.getParameters();
            } catch (Exception e) {
                Log.d("GoodTorch", "Exception in getCamera");
            }
        }
    }

    /*
    Method to turn on the torch
     */
    public void turnOnTorch () {
        // Without a flash this does nothing, so torchOn and the button state stay as they were.
        if(hasFlash) {
            if(camera==null){
                openCamera();//open the camera if it's closed
            }
            // Another app may hold the camera; then nothing is lit and the torch counts as off.
            if(camera==null){
                torchOn=false;
                return;
            }
            cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH); //set flash mode to TORCH
            camera.setParameters(cameraParameters);//set the new parameters for the camera
            // Setting the mode alone does not light the LED; the preview must be running.
            camera.startPreview();//start preview to turn on the LED light
            torchOn = true;
            flashButton.setSelected(true);
        }
    }

    /*
    Method to turn off the torch
     */
    public void turnOffTorch () {
        // This uses the camera opened earlier and does not reopen it, unlike turnOnTorch. Without
        // one the torch is already off.
        if(hasFlash && camera!=null) {
            cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);//set flash mode to OFF
            camera.setParameters(cameraParameters);//set the new parameters for the camera
            camera.stopPreview();//stop preview to turn off the LED light
            torchOn=false;
            flashButton.setSelected(false);
        }
    }

    /*
    Method to release the camera
     */
    public void releaseCamera(){
        // Inside this class the camera is only ever opened when hasFlash is true, so release is
        // skipped otherwise.
        if (hasFlash) {
            if(camera!=null){
                Log.d("GoodTorch", "releaseCamera");
                camera.release();
                // Cleared so that a later openCamera or turnOnTorch opens a fresh camera.
                camera=null;
            }
        }
    }

   @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       // Inflate the layout for this fragment
       View rootView = inflater.inflate(R.layout.fragment_page1, container, false);

       flashButton=(ImageButton) rootView.findViewById(R.id.imageButton0);

       // Checked each time the view is created and before any camera call, because every torch
       // method depends on it.
       hasFlash = getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

        if (hasFlash){
            openCamera(); //open camera
            // torchOn outlives view recreation while this fragment instance lives, so the previous
            // on or off state is restored.
            if (torchOn){
                turnOnTorch();//turn on torch if it was on
            }
            flashButton.setSelected(torchOn);//set correct state
        } else{
            flashButton.setVisibility(View.GONE);// Don't show button if flash isn't avail
        }

        flashButton.setOnClickListener(new TorchToggleListener(this));

         ImageButton patterns = (ImageButton) rootView.findViewById(R.id.imageButton1);
         patterns.setOnClickListener(new ShowFragmentListener(this));

        return rootView;
    }

}
