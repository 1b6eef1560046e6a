// Stand-in for the ad network agent (package agent, absent from this project) that BaseAd keeps in a
// field for its native bodies.
package agent;

public class SplashAgent {
}
