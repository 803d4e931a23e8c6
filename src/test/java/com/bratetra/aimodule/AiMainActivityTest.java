/*
 * Robolectric tests of AiMainActivity, started with a scenic id and name that every screen it
 * opens must pass on. DeviceCamera replaces the camera shadow's takePicture so that a photo
 * actually reaches the activity. The tests cover the first-use guide, the bottom bar height, flash
 * mode and icon across a stop and start, saving a photo and opening recognition, picking from the
 * gallery, releasing the camera on leaving, and PhotoTypeAdapter on its own.
 */
package com.bratetra.aimodule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AiMainActivityTest.DeviceCamera.class)
public class AiMainActivityTest {

    /**
     * The bytes handed to the JPEG callback; takenPhotoIsSavedAndOpensRecognition checks that the
     * saved file holds exactly these.
     */
    static final byte[] JPEG = {(byte) 0xFF, (byte) 0xD8, 7, 7, 7, (byte) 0xFF, (byte) 0xD9};

    /** The device's part: Robolectric's camera hands the JPEG callback no bytes, this one a picture. */
    @Implements(Camera.class)
    public static class DeviceCamera extends ShadowCamera {
        @Implementation
        protected void takePicture(Camera.ShutterCallback s, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // Calls the JPEG callback synchronously, so the photo is saved and the next screen
            // started within the click itself.
            jpeg.onPictureTaken(JPEG, null);
        }
    }

    private ActivityController<AiMainActivity> controller;
    private AiMainActivity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start, resume and visible; nextStarted
        // expects "12" and "Gallery" back in the next intent.
        controller = Robolectric.buildActivity(AiMainActivity.class,
                new Intent().putExtra("scenic_id", "12").putExtra("scenic_name", "Gallery")).setup();
        activity = controller.get();
    }

    private Camera camera() {
        // The same Camera object the activity uses, read here for its flash mode and its release
        // state.
        return CameraManager.getInstance(activity).openActivityCamera();
    }

    private Intent nextStarted(Class<?> screen) {
        // Takes the next started intent off the queue; if nothing was started it is null and the
        // next line throws.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("scenic_id"));
        assertEquals("Gallery", next.getStringExtra("scenic_name"));
        return next;
    }

    @Test
    public void guideShowsOnFirstUseOnlyAndTapHidesIt() {
        View guide = activity.findViewById(R.id.ll_use_guide);
        assertEquals(View.VISIBLE, guide.getVisibility());
        guide.performClick();
        assertEquals(View.GONE, guide.getVisibility());
        // A second instance without extras also hides the guide, so the first tap's dismissal is
        // remembered outside the activity instance.
        AiMainActivity later = Robolectric.buildActivity(AiMainActivity.class).setup().get();
        assertEquals(View.GONE, later.findViewById(R.id.ll_use_guide).getVisibility());
    }

    /**
     * At 360x720 dp and density 3 the screen is 1080x2160 px: 1080 / 10 is 108 in int arithmetic,
     * 108 * 11.2 is 1209.6, cut to 1209; 70dp is 210 px; 2160 - 1209 - 210 = 741.
     */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
    public void bottomBarTakesTheHeightLeftUnderTheCameraArea() {
        // 2160 px - (int) (1080 / 10 * 11.2) - 70dp at density 3
        assertEquals(741, activity.findViewById(R.id.rl_bottom_ai).getHeight());
    }

    /**
     * Checks that the camera parameter and the icon's source drawable resource agree with each
     * other.
     */
    private void assertFlash(String mode, int icon) {
        assertEquals(mode, camera().getParameters().getFlashMode());
        ImageView flash = activity.findViewById(R.id.iv_flash);
        assertEquals(icon, shadowOf(flash.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void flashTogglesIconAndCameraStartingOffAndOutlivesLeaving() {
        assertFlash("off", R.mipmap.iv_flash_close);
        activity.findViewById(R.id.iv_flash).performClick();
        assertFlash("on", R.mipmap.iv_flash_open);
        // A full pause, stop and start cycle; flash must still be on with the open icon
        // afterwards.
        controller.pause().stop().start();
        assertFlash("on", R.mipmap.iv_flash_open);
        activity.findViewById(R.id.iv_flash).performClick();
        assertFlash("off", R.mipmap.iv_flash_close);
    }

    @Test
    public void takenPhotoIsSavedAndOpensRecognition() throws Exception {
        activity.findViewById(R.id.iv_takephoto).performClick();
        String path = nextStarted(RecognizeActivity.class).getStringExtra("image_path");
        // The path must end in a camera folder and a numeric file name, and the message shows the
        // actual path if it does not.
        assertTrue(path, path.matches(".*/smy/camera/\\d+\\.jpg"));
        assertArrayEquals(JPEG, Files.readAllBytes(new File(path).toPath()));
    }

    @Test
    public void galleryPickOpensTakePhotoAndCancelDoesNothing() {
        Uri image = Uri.parse("content://media/external/images/media/5");
        activity.findViewById(R.id.iv_seletePhoto).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        // Empties the started queue so that the assertNull below sees only what the cancelled
        // result starts.
        shadowOf(activity).clearNextStartedActivities();
        // A cancelled result starts nothing, even though it carries an image uri.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, new Intent().setData(image));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        // An OK result forwards the picked uri as image_uri, along with the scenic extras checked
        // by nextStarted.
        assertEquals(image.toString(), nextStarted(TakePhotoActivity.class).getStringExtra("image_uri"));
    }

    @Test
    public void exitClosesTheScreenAndLeavingReleasesTheCamera() {
        // Fetched before exiting so that its release can be checked once the activity stops.
        Camera camera = camera();
        activity.findViewById(R.id.iv_exit).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop();
        assertTrue(shadowOf(camera).isReleased());
        // Restarting and taking a photo again shows the activity gets a working camera after
        // releasing the old one.
        controller.start();
        activity.findViewById(R.id.iv_takephoto).performClick();
        nextStarted(RecognizeActivity.class);
    }

    @Test
    public void photoTypeAdapterShowsMenuInTextColourAndReportsTheTap() {
        // A plain Activity hosts the adapter, so this test does not depend on AiMainActivity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoTypeAdapter adapter = new PhotoTypeAdapter(host, Arrays.asList("Object", "Painting"));
        final List<Integer> taps = new ArrayList<>();
        // The listener receives the tapped position, collected in taps.
        adapter.setiItemClick(taps::add);
        // createViewHolder and bindViewHolder drive the adapter the same way RecyclerView does;
        // binding position 1 shows the second title.
        MyHolder holder = adapter.createViewHolder(new FrameLayout(host), 0);
        adapter.bindViewHolder(holder, 1);
        TextView second = holder.tv_title;
        assertEquals("Painting", second.getText().toString());
        assertEquals(host.getResources().getColor(R.color.text_color_6c), second.getCurrentTextColor());
        second.performClick();
        assertEquals(Arrays.asList(1), taps);
    }
}
