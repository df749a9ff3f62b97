package com.alvifen.possystem.ReportingFragment;

import com.alvifen.possystem.MyConstant;
import com.alvifen.possystem.ProductShowActivity.ProductIncomeGraphFragment;

/**
 * The reporting page's profit and income tab: the product chart screen over all products, drawn
 * as the reporting graph with the reporting modes.
 */
public class ProfitSalesTab extends ProductIncomeGraphFragment {

    public ProfitSalesTab() {
        graphType = MyConstant.REPORTING_GRAPH;
    }
}
