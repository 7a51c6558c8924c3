/*
 * Maps short page keys to relative web paths, in a mutable HashMap filled by an anonymous subclass
 * initializer.
 */
package us.mitatia.common;

import java.util.HashMap;
import java.util.Map;

public class Constants {
    public static final Map<String, String> paths =
            new HashMap<String, String>() {{
                put("edit_profile", "/my/profile/edit");
                put("confirmation", "/account/confirmation");
            }};
}
