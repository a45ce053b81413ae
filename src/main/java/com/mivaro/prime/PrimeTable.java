/*
 * Holds a static list of ten BigInteger values filled once at class initialization, plus a
 * constant two and a shared Random.
 */
package com.mivaro.prime;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 质数表
 *
 */
public class PrimeTable {

	private static List<BigInteger> primes = new ArrayList<BigInteger>();
	
	private final static BigInteger two = new BigInteger("2");
	
	private static Random random = new Random();
	
	static{
		// Each value is larger than Long.MAX_VALUE, 9223372036854775807, so they are parsed from
		// strings into BigInteger.
		primes.add(new BigInteger("9223372036854775817"));
		primes.add(new BigInteger("9223372036854775837"));
		primes.add(new BigInteger("9223372036854775889"));
		primes.add(new BigInteger("9223372036854775903"));
		primes.add(new BigInteger("9223372036854775907"));
		primes.add(new BigInteger("9223372036854775931"));
		primes.add(new BigInteger("9223372036854775937"));
		primes.add(new BigInteger("9223372036854775939"));
		primes.add(new BigInteger("9223372036854775949"));
		primes.add(new BigInteger("9223372036854775963"));
	}
}
