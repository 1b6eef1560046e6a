/*
 * Inspects an Android view and its ancestors to report visibility, alpha percentages and on-screen
 * bounds. It also finds later siblings of the view or of any ancestor whose global visible
 * rectangle intersects the view's own, and reports them as text or as a JSON array. Every walk
 * climbs getParent() while the parent is a ViewGroup, so it stops at the root of the view tree. An
 * alpha of exactly 0 is read as fully opaque wherever alpha is reported. All methods are static
 * and keep no state between calls.
 */
package com.vivo.mobilead.util.view;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickArea;

import java.util.ArrayList;
import java.util.List;

import crypto.InlineStringDecoder;
import crypto.StringDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewUtils {

    /**
     * The ad passes unless there is a config that is not exempt and whose level reaches the area's
     * threshold; a threshold of -1 turns the check off. For example, with threshold 3, level 3
     * gives false and level 2 gives true.
     */
    public static boolean passesFilter(AdModel adModel, AdClickArea adClickArea) {
        if (adModel == null || adClickArea == null || adClickArea.threshold == -1) {
            return true;
        }
        AdConfig adConfig = adModel.getConfig();
        if (adConfig == null || adConfig.isExempt()) {
            return true;
        }
        if (adConfig.getLevel() >= adClickArea.threshold) {
            return false;
        }
        return true;
    }

    /**
     * Starts with the view's own name-and-alpha entry, then adds one entry per ancestor, each
     * preceded by a decoded string. A null or non-VISIBLE view gives an empty string, but the
     * visibility of ancestors is not checked.
     */
    public static String describeParentChain(View view) {
        if (view == null) {
            return "";
        }
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(describeView(view));

        ViewGroup parent;
        // parent is assigned in the body before the update reads it, so each pass climbs exactly
        // one level.
        for (View viewGroup = view; viewGroup.getParent() instanceof ViewGroup;
             viewGroup = parent) {
            parent = (ViewGroup) viewGroup.getParent();
            sb.append(StringDecoder.decryptString(new byte[]{},244));
            // An alpha of 0 becomes 100 here, and an alpha of 0.5 becomes 50; the int cast
            // truncates.
            sb.append(parent.getClass().getSimpleName()
                    + StringDecoder.decryptString(new byte[]{},148)
                    + (int) ((parent.getAlpha() == 0.0f ? 1.0f : parent.getAlpha()) * 100));
        }
        return sb.toString();
    }

    /**
     * Returns the view's own alpha as a percentage (0 is treated as fully opaque),
     * or -1 on failure. Walking the ancestors does not change the result.
     */
    public static int getOpaqueAlphaPercent(View view) {
        if (view == null) {
            return -1;
        }
        float myAlpha;
        try {
            myAlpha = view.getAlpha() == 0.0f ? 1.0f : view.getAlpha();
            View viewGroup = view;
            while (viewGroup.getParent() instanceof ViewGroup) {
                viewGroup = (ViewGroup) viewGroup.getParent();
                if (viewGroup.getAlpha() < myAlpha) {
                    return (int) (myAlpha * 100);
                }
            }
        } catch (Exception e) {
            // Any exception from the view calls maps to -1, the same value a null view returns.
            return -1;
        }
        return (int) (myAlpha * 100);
    }

    /**
     * Ancestors are ignored here, and a non-VISIBLE view gives -1. For example, an alpha of 0.75
     * gives 75.
     */
    public static int getAlphaPercent(View view) {
        if (view != null
                && view.getVisibility() == View.VISIBLE) {
            float alpha = view.getAlpha() == 0.0f ? 1.0f : view.getAlpha();
            return (int) (alpha * 100);
        }
        return -1;
    }

    /**
     * Returns null for a null or non-VISIBLE view, a view with no visible part on screen, or a
     * view with a non-VISIBLE ancestor. Otherwise it returns an array, possibly empty, with one
     * single-key object for each visible, intersecting later sibling found at any level.
     */
    public static JSONArray getOccludingViewsJson(View view) {
        if (view != null
                && view.getVisibility() == View.VISIBLE
                && view.getGlobalVisibleRect(new Rect())) {
            // The first getGlobalVisibleRect call only tests for a visible part; here the
            // rectangle is fetched again so it can be kept.
            Rect selfRect = new Rect();
            view.getGlobalVisibleRect(selfRect);
            // Edges are made non-negative, and each sibling's rectangle gets the same treatment,
            // so both sides of the comparison follow one rule.
            absRect(selfRect);
            JSONArray jsonArray = new JSONArray();
            View current = view;
            while (current.getParent() instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) current.getParent();
                if (viewGroup.getVisibility() != View.VISIBLE) {
                    return null;
                }
                int index = indexOfChild(current, viewGroup);
                // Only children after the current one are checked, because by default a ViewGroup
                // draws later children on top. If current is not found, the index equals the child
                // count, so the loop does not run.
                for (int i = index + 1; i < viewGroup.getChildCount(); i++) {
                    View child = viewGroup.getChildAt(i);
                    Rect childRect = new Rect();
                    child.getGlobalVisibleRect(childRect);
                    absRect(childRect);
                    // Rect.intersects needs a real overlap; rectangles that only share an edge do
                    // not count.
                    if (Rect.intersects(selfRect, childRect)) {
                        JSONObject jsonObject = buildViewJsonEntry(child);
                        // Non-VISIBLE siblings give null and are left out, so the array can be
                        // shorter than the number of intersections.
                        if (jsonObject != null) {
                            jsonArray.put(jsonObject);
                        }
                    }
                }
                // At the next level, the parent's later siblings are tested, still against the
                // original view's rectangle.
                current = viewGroup;
            }
            return jsonArray;
        }
        return null;
    }

    /**
     * Maps the view's simple class name to its screen left, top, right and bottom, joined by
     * decoded strings. Right is x plus width and bottom is y plus height, so a view at (10,20)
     * sized 100x50 gives 10, 20, 110 and 70. Each view gets its own object, so two views of the
     * same class never overwrite each other's key.
     */
    private static JSONObject buildViewJsonEntry(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        int[] locationInWindow = new int[2];
        // The array is filled with screen coordinates of the top-left corner, not window
        // coordinates.
        view.getLocationOnScreen(locationInWindow);
        int x = locationInWindow[0];
        int y = locationInWindow[1];
        String value = x
                + InlineStringDecoder.decryptString(new byte[]{78},98)
                + y
                + StringDecoder.decryptString(new byte[]{},207)
                + (x + view.getWidth())
                + InlineStringDecoder.decryptString(new byte[]{34},14)
                + (y + view.getHeight());
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(view.getClass().getSimpleName(), value);
            return jsonObject;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Gives the same four bounds as the JSON entries but without the class name; a null or
     * non-VISIBLE view gives an empty string, and ancestors are not checked.
     */
    public static String getViewBoundsString(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return "";
        }
        int[] locationInWindow = new int[2];
        view.getLocationOnScreen(locationInWindow);
        int x = locationInWindow[0];
        int y = locationInWindow[1];
        return x
                + StringDecoder.decryptString(new byte[]{},73)
                + y
                + InlineStringDecoder.decryptString(new byte[]{29},49)
                + (x + view.getWidth())
                + StringDecoder.decryptString(new byte[]{},253)
                + (y + view.getHeight());
    }

    /**
     * Joins the non-empty descriptions with a decoded string between them. The counter, not the
     * loop position, decides when to add it, so skipped empty entries leave no stray joiners. Both
     * a null list and a list with no overlaps give an empty string.
     */
    public static String getOccludingViewsText(View view) {
        List<String> items = collectOccludingViews(view);
        if (items == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String item : items) {
            if (!TextUtils.isEmpty(item)) {
                if (count > 0) {
                    sb.append(InlineStringDecoder.decryptString(new byte[]{5},62));
                }
                sb.append(item);
                count++;
            }
        }
        return sb.toString();
    }

    /**
     * Gives the class name followed by the screen bounds. An invisible view gives an empty string,
     * which getOccludingViewsText skips.
     */
    private static String describeOccludingView(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return "";
        }
        int[] locationInWindow = new int[2];
        view.getLocationOnScreen(locationInWindow);
        int x = locationInWindow[0];
        int y = locationInWindow[1];
        return view.getClass().getSimpleName()
                + InlineStringDecoder.decryptString(new byte[]{18},40)
                + x
                + StringDecoder.decryptString(new byte[]{},4)
                + y
                + InlineStringDecoder.decryptString(new byte[]{88},116)
                + (x + view.getWidth())
                + InlineStringDecoder.decryptString(new byte[]{-51},225)
                + (y + view.getHeight());
    }

    /**
     * Follows the same walk and null rules as getOccludingViewsJson, but adds a text entry for
     * every intersecting sibling, including an empty one when the sibling is not VISIBLE.
     */
    private static List<String> collectOccludingViews(View view) {
        if (view == null
                || view.getVisibility() != View.VISIBLE
                || !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }

        Rect selfRect = new Rect();
        view.getGlobalVisibleRect(selfRect);
        absRect(selfRect);
        List<String> result = new ArrayList<>();

        View current = view;
        while (current.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) current.getParent();
            // A hidden ancestor throws away everything collected so far.
            if (parent.getVisibility() != View.VISIBLE) {
                return null;
            }

            int index = indexOfChild(current, parent);
            for (int i = index + 1; i < parent.getChildCount(); i++) {
                View sibling = parent.getChildAt(i);
                Rect siblingRect = new Rect();
                sibling.getGlobalVisibleRect(siblingRect);
                absRect(siblingRect);
                if (Rect.intersects(selfRect, siblingRect)) {
                    result.add(describeOccludingView(sibling));
                }
            }
            current = parent;
        }
        return result;
    }

    /**
     * Checks whether a view is effectively visible.
     * Returns the first non-VISIBLE visibility encountered walking from the view up
     * its ancestor chain, or View.VISIBLE if the entire chain is visible.
     * A view with setAlpha(0) is considered visible.
     */
    public static int getEffectiveVisibility(View view) {
        if (view == null) {
            return View.GONE;
        }
        int visibility = view.getVisibility();
        View viewGroup = view;
        if (visibility == View.VISIBLE) {
            while (viewGroup.getParent() instanceof ViewGroup) {
                viewGroup = (ViewGroup) viewGroup.getParent();
                if (viewGroup.getVisibility() != View.VISIBLE) {
                    return viewGroup.getVisibility();
                }
            }
            return View.VISIBLE;
        }
        return view.getVisibility();
    }

    /**
     * Returns true only when the view and its entire ancestor chain are VISIBLE.
     */
    public static boolean isFullyVisible(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        View current = view;
        // A VISIBLE view with no ViewGroup parent returns true, because the loop never runs.
        while (current.getParent() instanceof ViewGroup) {
            current = (ViewGroup) current.getParent();
            if (current.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    /**
     * Gives the class name plus the alpha percentage, with an alpha of 0 read as 100; a null view
     * gives an empty string.
     */
    private static String describeView(View view) {
        if (view == null) {
            return "";
        }
        float alpha = view.getAlpha() == 0.0f ? 1.0f : view.getAlpha();
        return view.getClass().getSimpleName()
                + StringDecoder.decryptString(new byte[]{},140)
                + (int) (alpha * 100);
    }

    /**
     * Each edge is replaced by its absolute value, so a rectangle from -20 to 80 becomes 20 to 80.
     * Negative offsets are folded onto the positive side, not clipped.
     */
    private static void absRect(Rect rect) {
        if (rect == null) {
            return;
        }
        rect.set(Math.abs(rect.left),
                Math.abs(rect.top),
                Math.abs(rect.right),
                Math.abs(rect.bottom));
    }

    // Returns the child count when the view is not a child of the group.
    private static int indexOfChild(View view, ViewGroup viewGroup) {
        // Because the result starts at the count, the callers' loop from index + 1 is skipped when
        // there is no match.
        int index = viewGroup.getChildCount();
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (viewGroup.getChildAt(i) == view) {
                index = i;
                break;
            }
        }
        return index;
    }
}
