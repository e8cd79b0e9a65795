// Stand-in for the ad SDK's scene ad service (the ad SDK is not rebuilt here).
package com.xm.ark.base.services;

public interface IModuleSceneAdService {
    String getSDKVersionName();
}
