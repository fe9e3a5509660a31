package com.nortania.core.view.rv.render
