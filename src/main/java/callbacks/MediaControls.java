package callbacks;

import com.zk.adengine.lk_view.AdContextInfo;

/**
 * A layer an animation drives: the engine context it belongs to and its alpha.
 */
public interface MediaControls {
    AdContextInfo getAdContext();

    void setAlpha(float alpha);
}
