package com.vivo.sdkplugin.flow;

/**
 * One step of a flow: it calls flowContext.proceed() to go on, or ends the flow with its own result.
 */
public interface FlowStep {
    void execute(FlowContext flowContext);
}
