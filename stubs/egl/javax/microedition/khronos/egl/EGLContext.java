// Stand-in for the device's EGL entry point: its EGL has one display and reports one config (tests only).
package javax.microedition.khronos.egl;

public class EGLContext {
    private static final EGL10 EGL_INSTANCE = new EGL10() {
        private final EGLDisplay display = new EGLDisplay() {};

        public EGLDisplay eglGetDisplay(Object display) {
            return this.display;
        }

        public boolean eglInitialize(EGLDisplay display, int[] version) {
            // Leaves version unwritten; a real eglInitialize stores the major and minor version
            // there.
            return true;
        }

        public boolean eglChooseConfig(EGLDisplay display, int[] attribList, EGLConfig[] configs, int configSize, int[] numConfig) {
            // Counts one config but leaves configs unfilled, unlike a real EGL.
            numConfig[0] = 1;
            return true;
        }

        public boolean eglTerminate(EGLDisplay display) {
            return true;
        }
    };

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }
}
