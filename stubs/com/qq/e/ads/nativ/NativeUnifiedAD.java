package com.qq.e.ads.nativ;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the GDT ad SDK: a native ad loader. loadData(n) answers at once with n image ads
 * (pattern type 1) naming the placement id; an empty placement id answers onNoAD.
 */
public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String appId, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setMinVideoDuration(int seconds) {
    }

    public void setMaxVideoDuration(int seconds) {
    }

    public void setVideoPlayPolicy(int policy) {
    }

    public void setVideoADContainerRender(int render) {
    }

    /**
     * Answers at once; GDT fetches up to count ads over the network.
     */
    public void loadData(int count) {
        if (TextUtils.isEmpty(posId)) {
            listener.onNoAD(new AdError(4001, "placement id is empty"));
            return;
        }
        List<NativeUnifiedADData> list = new ArrayList<NativeUnifiedADData>();
        for (int i = 0; i < count; i++) {
            list.add(new NativeUnifiedADData("GDT native ad " + posId, "Native ad for placement " + posId,
                    1, false, 0, 0));
        }
        listener.onADLoaded(list);
    }
}
