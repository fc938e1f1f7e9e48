/*
 * Asks for a fixed set of runtime permissions and runs the onGranted callback once they are all
 * held. requestPermissions either runs the callback at once or starts the system request. The
 * answer arrives in the activity's onRequestPermissionsResult, which has to match requestCode and
 * call onPermissionGranted or onPermissionDenied, because this class does not receive it itself.
 */
package app.media;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

/**
 * 授予权限
 */
public class PermissionRequester {

    String[] permissions = new String[0];

    Runnable onGranted;

    int requestCode;

    public PermissionRequester(String[] permissions, Runnable onGranted, int requestCode){
        this.permissions = permissions;
        this.onGranted = onGranted;
        this.requestCode = requestCode;
    }


    // 检查权限是否存在，如果不存在就动态请求
    public void requestPermissions(Activity activity) {
        // Before API 23 permissions are granted at install, so the callback runs at once. From API
        // 23 only the missing permissions are collected, growing the array by one per entry, and
        // the callback runs directly when none are missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissionsToRequest = new String[0];

            for (String permission: permissions) {
                int permissionCheck = androidx.core.content.ContextCompat.checkSelfPermission(activity, permission);
                boolean hasPermission = (permissionCheck == PackageManager.PERMISSION_GRANTED);
                if (!hasPermission) {
                    permissionsToRequest = java.util.Arrays.copyOf(permissionsToRequest, permissionsToRequest.length + 1);
                    permissionsToRequest[permissionsToRequest.length - 1] = permission;
                }
            }

            if(permissionsToRequest.length > 0){
                ActivityCompat.requestPermissions(activity,permissionsToRequest , requestCode);
            }else{
                this.onGranted.run();
            }
        }else{
            this.onGranted.run();
        }


    }

    // 权限被授予
    public void onPermissionGranted(Activity activity) {
        if(this.onGranted != null){
            this.onGranted.run();
        }

        Toast.makeText(activity, "The Application has been granted Successful." ,
                Toast.LENGTH_SHORT).show() ;
    }

    // 权限拒绝，提示用户
    public void onPermissionDenied(Activity activity) {

        Toast.makeText(activity, "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission" ,
                Toast.LENGTH_SHORT).show() ;
    }
}
