/*
 * Empty marker interface, the parameter type of both patches' run methods.
 */
package pro.gravit.utils.launch;

public interface ClassLoaderControl {}
