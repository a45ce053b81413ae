/*
 * Stand-in for libc++_shared, the C++ runtime of the pplive player cores (a renderer/decoder
 * device), which no registry serves for this use. The stand-in cores here are plain C, so this
 * library only has to load. It builds with plain gcc on Arm and x86.
 */
int cxx_shared_stand_in = 1;
