/*
 * Thin wrappers that forward ad lifecycle events to AdEventSender, each tagging the request with a
 * fixed numeric event code. The load, show, close, skip, pause and resume senders pass the request
 * and an error value, and two variants also pass a node and an AdCallback. The last three methods
 * instead build an EventParams with a start time and a request. They attach extras through chained
 * AdCallback put calls before sending.
 */
package ads.core;

import report.AdRequest;
import report.EventParams;
import report.AdCallback;
import report.AdEventSender;

import app.crypto.StringDecoder;
import app.crypto.StringDecoderB;

/**
 * 上报事件数据
 */
public class AdEventReporter {

        /**
         * Node and callback go out as null. sendLoadEventWithCallback uses code 1403002 rather
         * than 1403003, so the two are reported as distinct events.
         */
        public static void sendLoadEvent(AdRequest adRequest, int error) {
            AdEventSender.send(1403003, adRequest, error, null, null);
        }

        public static void sendLoadEventWithCallback(AdRequest adRequest, int error, int node, AdCallback cb) {
            AdEventSender.send(1403002, adRequest, error, node, cb);
        }

        public static void sendShowEvent(AdRequest adRequest, int error) {
            AdEventSender.send(1403004, adRequest, error, null, null);
        }

        public static void sendShowEventWithCallback(AdRequest adRequest, int error, int node, AdCallback cb) {
            AdEventSender.send(1403005, adRequest, error, node, cb);
        }

        public static void sendCloseEvent(AdRequest adRequest, int error) {
            AdEventSender.send(1403016, adRequest, error, null, null);
        }

        public static void sendSkipEvent(AdRequest adRequest, int error) {
            AdEventSender.send(1403015, adRequest, error, null, null);
        }

        public static void sendPauseEvent(AdRequest request, int error) {
            AdEventSender.send(1403001, request, error, null, null);
        }

        public static void sendResumeEvent(AdRequest request, int error) {
            AdEventSender.send(1403000, request, error, null, null);
        }

        /**
         * Here the int argument goes into setCode and the string goes into extras. reportWithCode
         * builds the same shape under code 2020002 and uses the same extras key arguments.
         */
        public static void reportQuiet(long startTime, int region, String arg, AdRequest arg1) {
            final EventParams params = new EventParams(2020001);
            params.setTime(startTime).setCode(region).setRequest(arg1);
            params.setExtras(new AdCallback().put(StringDecoderB.decryptString(new byte[]{},9), arg));
            AdEventSender.send(params);
        }

        /**
         * There is no setCode call here. The string and the int both travel as extras, under two
         * separate keys.
         */
        public static void reportWithValue(long startTime, String region, AdRequest arg, int value) {
            final EventParams params = new EventParams(2020009);
            params.setTime(startTime);
            params.setRequest(arg);
            params.setExtras(new AdCallback().put(StringDecoder.decryptString(new byte[]{},165), region).put(StringDecoderB.decryptString(new byte[]{},99), value));
            AdEventSender.send(params);
        }

        public static void reportWithCode(long startTime, int arg1, String region, AdRequest arg) {
            final EventParams params = new EventParams(2020002).setTime(startTime).setCode(arg1);
            params.setRequest(arg);
            params.setExtras(new AdCallback().put(StringDecoderB.decryptString(new byte[]{},9), region));
            AdEventSender.send(params);
        }
    }
