/*
 * Declares a marker interface with no members beyond those inherited from OO0o0o0_2.
 */
package conditions;

public interface ExtendedTag extends com.qq.e.comm.plugin.f0.ooo0OOo0_2.OO0o0o0_2 {

}
