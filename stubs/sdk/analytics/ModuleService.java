// Stand-in for the analytics SDK's module service (outside this project), which
// com.midetra.ModuleRegistry registers as the ShutdownListener service. It has no members.
package sdk.analytics;

import app.callbacks.ShutdownListener;

public class ModuleService implements ShutdownListener {
}
