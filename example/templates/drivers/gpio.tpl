# gpio.tpl template GPIO driver #
@gpio_pin: Integer "GPIO pin" = "17"
