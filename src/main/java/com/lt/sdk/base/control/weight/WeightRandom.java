/*
 * Chooses a list index at random in proportion to its weight: it sums the weights, draws a number
 * below the total and walks the list to find the band the draw lands in.
 */
package com.lt.sdk.base.control.weight;

import java.util.List;
import java.util.Random;

public class WeightRandom {
    private Random random = new Random();
    /**
     * @param weightList 权重列表
     * @return 按权重随机选中的下标
     */
    public int getIndexByWeightList(List<Integer> weightList) {

        //权重总值
        int weightAllCount = 0;
        // An empty list or all-zero weights give a total of zero, and nextInt then throws
        // IllegalArgumentException.
        for (int i = 0; i < weightList.size(); i++) {
            weightAllCount += weightList.get(i);
        }

        //获取随机范围内的数
        int randomValue = random.nextInt(weightAllCount);

        // Weights [2,3,5] with a draw of 4: 4 is not below 2 and becomes 2, which is below 3, so
        // index 1 is returned.
        for (int i = 0; i < weightList.size(); i++) {
            if (randomValue < weightList.get(i)) {
                return i;
            }

            randomValue -= weightList.get(i);
        }

        return 0;
    }
}
