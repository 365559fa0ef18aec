/*
 * Requests and checks the camera permission and the external storage read and write permissions
 * for an activity or a fragment. On API 23 and later, the request methods ask for all three
 * permissions in one call. The result comes back through the caller's onRequestPermissionsResult
 * with the given request code. shouldGetPhotoAndReadAndWriteStoragePermissionFor returns true when
 * at least one of the three is still missing, so callers can decide whether to request.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class PermissionUtil {

    /**
     * Below API 23 permissions are granted at install time, so nothing is done there.
     */
    public static void getPhotoAndReadAndWriteStoragePermissionForActivity(Activity activity, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED&&ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
            }
            // Requests all three together whatever the checks above return; the system prompts
            // only for those not yet granted.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
        }
    }

    /**
     * Returns at once for a null fragment or for one not attached to an activity, since the checks
     * need an activity context.
     */
    public static void getPhotoAndReadAndWriteStoragePermissionForFragment(Fragment fragment, int requestCode) {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED&&ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.CAMERA);
            }
            // Uses the fragment's own requestPermissions so the result is delivered to the
            // fragment rather than to its activity.
            fragment.requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
        }

    }

    public static boolean shouldGetPhotoAndReadAndWriteStoragePermissionFor(Activity activity) {
        return isHavePhotoAndReadAndWriteStoragePermissionForActivity(activity);
    }

    /**
     * Below API 23 this is false. On API 23 and later it is true if any one of storage write,
     * storage read or camera is not granted; for example, camera granted but storage read denied
     * gives true.
     */
    private static boolean isHavePhotoAndReadAndWriteStoragePermissionForActivity(Activity activity) {

        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED||ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED||ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED);
    }
}
