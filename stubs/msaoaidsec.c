/* Stand-in for the app's Android-only native library libmsaoaidsec.so: empty, so that
   System.loadLibrary("msaoaidsec") succeeds on the JVM. */
