package cn.lanlelin.draw.model;

/**
 * 奖品列表的分页指示点，一页一个。Built locally; which dot is selected is kept by the
 * indicator adapter's select manager.
 */
public class PrizeIndicatorModel {

    /**
     * 页码，从 0 开始
     */
    public int page;

    public PrizeIndicatorModel(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }
}
