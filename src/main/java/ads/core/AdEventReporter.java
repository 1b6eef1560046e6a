package ads.core;

import events.AdRequest;
import events.AdCallback;
import events.AdEventSender;

public class AdEventReporter {

        public static void sendLoadEvent(AdRequest adRequest, int error) {
            AdEventSender.sendEvent(1403003, adRequest, error);
        }

        public static void sendLoadEventWithCallback(AdRequest adRequest, int error, int node, AdCallback cb) {
            AdEventSender.sendEventWithCallback(1403002, adRequest, error, node, cb);
        }

        public static void sendShowEvent(AdRequest adRequest, int error) {
            AdEventSender.sendEvent(1403004, adRequest, error);
        }

        public static void sendShowEventWithCallback(AdRequest adRequest, int error, int node, AdCallback cb) {
            AdEventSender.sendEventWithCallback(1403005, adRequest, error, node, cb);
        }

        public static void sendCloseEvent(AdRequest adRequest, int error) {
            AdEventSender.sendEvent(1403016, adRequest, error);
        }

        public static void sendSkipEvent(AdRequest adRequest, int error) {
            AdEventSender.sendEvent(1403015, adRequest, error);
        }

        public static void sendPauseEvent(AdRequest request, int error) {
            AdEventSender.sendEvent(1403001, request, error);
        }

        public static void sendResumeEvent(AdRequest request, int error) {
            AdEventSender.sendEvent(1403000, request, error);
        }
    }
