/*
 * Carries out the local half of a Diffie-Hellman exchange in the constructor. It checks the peer's
 * public value, draws a random private exponent, and computes both our public value and the shared
 * secret, which the getters then return unchanged.
 */
package com.ibm.hwmca.fw.connmgr.appletssl;

import java.math.BigInteger;
import java.security.SecureRandom;

public class DHParms
{
    private BigInteger prime;
    private BigInteger generator;
    private BigInteger theirPublic;
    private BigInteger ourPublic;
    private BigInteger ourPrivate;
    private BigInteger sharedSecret;

    public DHParms(BigInteger prime, BigInteger generator,
                   BigInteger theirPublic)
    {
        this.prime = prime;
        this.generator = generator;
        this.theirPublic = theirPublic;
        if (theirPublic.compareTo(BigInteger.ONE) <= 0
            || theirPublic.compareTo(prime.subtract(BigInteger.ONE)) >= 0)
            throw new IllegalArgumentException("DH public value out of range");

        // BigInteger(bits, rnd) is uniform over 0 to 2^bits-1. With a 1024-bit prime, the exponent
        // therefore has at most 1023 bits.
        ourPrivate = new BigInteger(prime.bitLength()-1, 
                                    new SecureRandom());
        ourPublic = generator.modPow(ourPrivate, prime);

        sharedSecret = theirPublic.modPow(ourPrivate, prime);
    }

    public BigInteger getOurPublicValue()
    {
        return ourPublic;
    }

    public BigInteger getSecretKey()
    {
        return sharedSecret;
    }

}
