/*
 * Stand-in for libc++_shared, the C++ runtime the pplive player cores link to on Android. The
 * stand-in cores here are plain C, so this library only has to load. It builds with plain gcc on
 * Arm and x86.
 */
int cxx_shared_stand_in = 1;
