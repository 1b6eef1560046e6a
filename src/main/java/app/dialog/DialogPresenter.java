/*
 * Keeps weak links to a Context and an optional PresenterOwner and, through bind, looks up the
 * AdPlacement service for an ad's key. It creates a Host only once a service has been found. The
 * service is cached after the first successful lookup, so later binds reuse it whatever key they
 * carry.
 */
package app.dialog;

import android.content.Context;

import java.lang.ref.WeakReference;

import app.core2.ServiceLocator;

import model.AdItem;

import app.ads3.AdPlacement;

import app.owner.PresenterOwner;

public class DialogPresenter implements DialogBase {
    /**
     * Held weakly, so this presenter does not keep the owner or context reachable; get() may
     * return null.
     */
    public WeakReference<PresenterOwner> owner;
    public WeakReference<Context> context;
    // 绑定的组件
    public Host host;

    public AdPlacement service;

    public interface Host {
    }

    public DialogPresenter(Context context) {
        this(context, null);
    }

    public DialogPresenter(Context context, PresenterOwner owner) {
        this.context = new WeakReference<>(context);
        this.owner = new WeakReference<>(owner);
    }

    /**
     * 查找广告对应的服务，找到后创建组件
     */
    public void bind(AdItem ad) {
        // A null ad is ignored and leaves service and host unchanged.
        if (ad == null) {
            return;
        }
        // The lookup runs only while no service is cached; a failed lookup is retried on the next
        // bind.
        if (service == null) {
            service = ServiceLocator.get(ad.getKey(), AdPlacement.class);
        }
        if (service != null) {
            // A fresh Host replaces the previous one on every bind that has a service.
            host = new Host() {
            };
        }
    }

}
