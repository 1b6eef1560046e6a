// Stand-in for the plug-in framework's host type (outside this project), handed once to
// service.PluginServiceImpl. No member of it is called here.
package plugin;

public interface PluginHost {
}
