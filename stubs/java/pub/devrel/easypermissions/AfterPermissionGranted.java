// Stand-in for EasyPermissions, support-library era (pub.devrel.easypermissions), not served here: marks
// the method EasyPermissions.onRequestPermissionsResult calls once every permission of the request with
// this code was granted.
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    int value();
}
