/*
 * Combines 16-bit PCM audio. It averages two short arrays, mixes several byte buffers into one
 * mono track, interleaves mono tracks into multichannel data, and converts between byte and short
 * arrays. Byte data is read and written as little-endian 16-bit samples.
 */
package com.valvovel.oceandaddy.player.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Mixing audio
 */
public class MixUtils {

    /**
     * 多个通道混合成一个
     */
    public static short[] remix(short[] musicData, short[] voiceData) {
        // Swaps so that musicData is the longer array, which sets the output length; equal lengths
        // also swap, with no effect on the result.
        if (musicData.length <= voiceData.length) {
            short[] temp = voiceData;
            voiceData = musicData;
            musicData = temp;
        }
        short[] newData = new short[musicData.length];
        for (int i = 0; i < musicData.length; i++) {
            if (i < voiceData.length) {
                // The sum is computed as an int before the shift, so it cannot overflow: 30000 +
                // 30000 = 60000, and 60000 >> 1 = 30000.
                newData[i] = (short) (musicData[i] + voiceData[i] >> 1);
            } else {// 无声部分
                // Past the end of the shorter array, the longer one is copied unchanged.
                newData[i] = musicData[i];
            }

        }

        return newData;
    }


    /**
     * 合并两个数组
     */
    public static byte[] byteMerger(byte[] first, byte[] second) {
        // Result is first followed by second.
        byte[] byteMerger = new byte[first.length + second.length];
        System.arraycopy(first, 0, byteMerger, 0, first.length);
        System.arraycopy(second, 0, byteMerger, first.length, second.length);
        return byteMerger;
    }



    /**
     * 混合多个单通道PCM
     *
     * @param pRawAudios <p>
     *                   pRawAudios[i][j] === (i)th audio (j)th byte
     * </p>
     */
    public static byte[] mixRawAudioBytes1(byte[][] pRawAudios) {
        if (pRawAudios == null || pRawAudios.length == 0) {
            return null;
        }

        // The first buffer sets the sample count and is overwritten in place with the mixed
        // result, which is then returned.
        byte[] realAudio = pRawAudios[0];

        if (realAudio == null) {
            return null;
        }

        int row = pRawAudios.length;
        int col = realAudio.length / 2;
        int tempMixShort;

        short[][] sourceShorts = new short[row][col];

        for (int i = 0; i < row; i++) {
            for (int j = 0; j < col; j++) {
                // Low byte first: bytes 0x34 and 0x12 give 0x1234.
                sourceShorts[i][j] = (short) ((pRawAudios[i][j * 2] & 0xff) | ((pRawAudios[i][j * 2 + 1] & 0xff) << 8));
            }
        }

        short[] mixs = new short[col];

        for (int i = 0; i < col; i++) {
            double total_up = 0;
            double total_down = 0;
            for (int j = 0; j < row; j++) {
                // Each sample is weighted by its own magnitude, giving sum(s*|s|) / sum(|s|). For
                // samples 100 and -50: (10000 - 2500) / 150 = 50. As a weighted average, the
                // result stays within the input range, so it fits a short.
                total_up += Math.pow(sourceShorts[j][i], 2) * Math.signum(sourceShorts[j][i]);
                total_down += Math.abs(sourceShorts[j][i]);
            }
            // When every sample at this position is zero, this avoids dividing by zero.
            if (total_down == 0) {
                mixs[i] = 0;
                continue;
            }

            tempMixShort = (int) (total_up / (total_down));

            mixs[i] = (short) tempMixShort;
        }

        for (int i = 0; i < col; i++) {
            // 到此已经得到了混音后的short数组mixs[],将其转化为byte[]
            realAudio[i * 2] = (byte) (mixs[i] & 0xFF);
            // High byte goes second, matching the little-endian order used when reading.
            realAudio[i * 2 + 1] = (byte) ((mixs[i] & 0xFF00) >> 8);
        }

        return realAudio;
    }


    /**
     * 将多个单通道PCM交错合并为多通道PCM
     */
    public static byte[] mixRawAudioBytes(byte[][] pRawAudios) {
        int channelCount = pRawAudios.length;

        // A single track is already mono and is returned as the same array.
        if (channelCount == 1) {
            return pRawAudios[0];
        }

        // Output length is based on the longest track.
        int len = 0;
        for (byte[] audio : pRawAudios) {
            if (len < audio.length) {
                len = audio.length;
            }
        }

        byte[] realAudio = new byte[len * channelCount];

        // Each 2-byte sample position becomes a frame of channelCount*2 bytes. With 2 channels and
        // audioCount 2, channel 0 fills bytes 4 and 5 and channel 1 fills bytes 6 and 7.
        for (int audioCount = 0; audioCount != len; audioCount += 2) {
            for (int channel = 0; channel != channelCount; channel++) {
                realAudio[channelCount * audioCount + channel * 2] = pRawAudios[channel][audioCount];
                realAudio[channelCount * audioCount + channel * 2 + 1] = pRawAudios[channel][audioCount + 1];
            }
        }

        return realAudio;
    }

    /**
     * 将byte[]转换为short[]
     */
    public static short[] bytesToShort(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        // An odd trailing byte is dropped.
        short[] shorts = new short[bytes.length / 2];
        // to turn bytes to shorts as little endian.
        ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(shorts);
        return shorts;
    }

    /**
     * shorts[] 转换为byte[]
     */
    private byte[] shortArr2byteArr(short[] shorts, int size) {
        // The result holds size samples of two bytes each.
        byte[] arrayOfByte = new byte[size * 2];
        ByteBuffer.wrap(arrayOfByte).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(shorts);
        return arrayOfByte;
    }
}
