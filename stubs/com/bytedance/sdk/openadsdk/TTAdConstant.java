package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle SDK constants (values are the stand-in's own). */
public interface TTAdConstant {
    int NETWORK_STATE_WIFI = 1;
    int NETWORK_STATE_3G = 2;

    int INTERACTION_TYPE_BROWSER = 1;
    int INTERACTION_TYPE_LANDING_PAGE = 2;
    int INTERACTION_TYPE_DOWNLOAD = 3;
    int INTERACTION_TYPE_DIAL = 4;

    int IMAGE_MODE_LARGE_IMG = 1;

    int VERTICAL = 1;

    enum RitScenes {
        CUSTOMIZE_SCENES,
        GAME_GIFT_BONUS
    }
}
