/*
 * Helpers that extract bits and copy an Array<Any?> with one element inserted or removed. The
 * input array itself is never changed.
 */
package app.util.array

object ArrayUtils {
    
    /**
     * Keeps the five bits starting at startIndex. For example, value 108 (0b1101100) with
     * startIndex 2 shifts to 27 (0b11011), and the mask keeps 27.
     */
    fun extractBits(value: Int, startIndex: Int): Int {
        //5 bits mask
        return (value shr startIndex) and 0x1F
    }
    
    fun insert(array: Array<Any?>, index: Int, value: Any?): Array<Any?> {
        return array.copyWithInsert(index, value)
    }
    
    fun remove(array: Array<Any?>, startIndex: Int): Array<Any?> {
        return array.copyWithRemove(startIndex)
    }
    
    private fun Array<Any?>.copyWithInsert(index: Int, value: Any?): Array<Any?> {
        val result = arrayOfNulls<Any?>(this.size + 1)
        this.copyInto(result, endIndex = index)
        // Elements from index onward shift right by one. index must be in 0..size, or copyInto
        // throws.
        this.copyInto(result, index + 1, index, this.size)
        result[index] = value
        return result
    }
    
    private fun Array<Any?>.copyWithRemove(startIndex: Int): Array<Any?> {
        val result = arrayOfNulls<Any?>(this.size - 1)
        this.copyInto(result, endIndex = startIndex)
        this.copyInto(result, startIndex, startIndex + 1, this.size)
        return result
    }
}
