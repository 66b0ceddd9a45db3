/* Stand-in for libmegjb.so, the native part of China Mobile's billing SDK, which is not to be had.
 * MyApplication only loads it; the build compiles this empty file so that the load succeeds. */
