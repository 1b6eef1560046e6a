/*
 * Forwards an event id, its JSON parameters and two callbacks to gdtadv.getVresult.
 */
package app.ads;

import events.EventCallback;

import java.util.Random;

import adcore.AdCallback;

import org.json.JSONObject;

import yaq.gdtadv;

public class Sampler {

    /**
     * One shared Random instance for the whole class.
     */
    public static Random random = new Random();

    public static void sendEvent(int eventId, JSONObject params, AdCallback callback, EventCallback callback2) {
       gdtadv.getVresult(559,1,eventId,params,callback,callback2);

    }
}
