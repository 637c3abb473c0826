/*
 * Hash functions an HMAC can be keyed with; WindowInsetsValues.hmacAlgorithmName maps each to the
 * JCE algorithm name by its position in this list.
 */
package crypto

enum class HashAlgorithm { UNKNOWN_HASH, SHA1, SHA384, SHA256, SHA512, SHA224 }
