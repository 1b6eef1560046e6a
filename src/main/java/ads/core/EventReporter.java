package ads.core;

import report.AdRequest;
import report.EventParams;
import report.AdEventSender;

public class EventReporter
{
	public static void reportEvent2300004(AdRequest source, long duration)
	{
		reportEvent(2300004, source, duration);
	}

	public static void reportEvent2300002(AdRequest source, long duration)
	{
		reportEvent(2300002, source, duration);
	}

	public static void reportEvent2300006(AdRequest source, long duration)
	{
		reportEvent(2300006, source, duration);
	}

	public static void reportEvent2300003(AdRequest source, long duration)
	{
		reportEvent(2300003, source, duration);
	}

	public static void reportWithParams(AdRequest source, long status, long duration){
		EventParams var = new EventParams(2300005);
		var.setRequest(source);
		var.setCode((int)status);
		var.setTime(duration);
		AdEventSender.send(var);
	}

	public static void reportEvent(int eventId, AdRequest source, long duration){
		EventParams var = new EventParams(eventId);
		var.setRequest(source);
		var.setTime(duration);
		AdEventSender.send(var);
	}
}
