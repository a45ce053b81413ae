package com.zalnera.download.extend;

public class SortedHashTable {
}
