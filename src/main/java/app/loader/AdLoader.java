package app.loader;

import report.AdRequest;

import app.ads.AdBinding;

import model.AdItem;

import app.core.AdCallback;
import app.core.AdSlot;

import app.options.AdOptions;

/**
 * 广告加载
 *
 * @param <T> 广告条目类型
 */
public class AdLoader<T extends AdItem> {
    /**
     * 加载广告
     *
     * @param slot    广告 slot
     * @param binding 资源结构
     */
    public void load(AdSlot slot, AdBinding binding, AdCallback callback, AdRequest adRequest) {
        throw null;
    }

    /**
     * 展示广告
     *
     * @param adItem  具体某一个 item
     * @param slot    slot
     * @param binding 资源结构
     * @param options 可选参数
     */
    public void show(T adItem, AdSlot slot, AdBinding binding, AdCallback callback, AdOptions options, AdRequest adRequest) {
        throw null;
    }
}
