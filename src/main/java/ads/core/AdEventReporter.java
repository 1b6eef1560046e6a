package ads.core;

import report.AdRequest;
import report.AdCallback;
import report.AdEventSender;

public class AdEventReporter {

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
    }
