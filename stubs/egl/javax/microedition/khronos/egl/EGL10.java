// Stand-in for the device's EGL 1.0 calls, as far as libGDX's GL20 check uses them (tests only).
package javax.microedition.khronos.egl;

public interface EGL10 extends EGL {
    Object EGL_DEFAULT_DISPLAY = null;
    EGLContext EGL_NO_CONTEXT = new EGLContext();
    EGLDisplay EGL_NO_DISPLAY = new EGLDisplay() {};
    EGLSurface EGL_NO_SURFACE = new EGLSurface() {};

    EGLDisplay eglGetDisplay(Object display);

    /**
     * Declares only four EGL calls; the real interface has many more.
     */
    boolean eglInitialize(EGLDisplay display, int[] version);

    boolean eglChooseConfig(EGLDisplay display, int[] attribList, EGLConfig[] configs, int configSize, int[] numConfig);

    boolean eglTerminate(EGLDisplay display);
}
