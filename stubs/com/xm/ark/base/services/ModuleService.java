// Stand-in for the ad SDK's service registry (the ad SDK is not rebuilt here): it holds one scene ad
// service that names itself as this stand-in.
package com.xm.ark.base.services;

import java.util.Collections;
import java.util.Map;

public class ModuleService {
    private static final Map<Class<?>, Object> SERVICES = Collections.singletonMap(
            IModuleSceneAdService.class, (IModuleSceneAdService) () -> "stand-in");

    public static <T> T getService(Class<T> type) {
        return type.cast(SERVICES.get(type));
    }
}
